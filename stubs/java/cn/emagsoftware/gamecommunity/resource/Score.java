/*
 * Stand-in for China Mobile's game community SDK (not to be had here): an entry of a
 * leaderboard, kept in memory by GameCommunity.
 */
package cn.emagsoftware.gamecommunity.resource;

import java.util.List;

public class Score {

	public interface SubmitScoreCallback {
		void onFailure(String exceptionMessage);

		void onSuccess(String resultMessage, List<Score> scores, Score myScore);
	}

	private final String name;
	private final int score;
	private int rank;

	public Score(String name, int score) {
		this.name = name;
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
