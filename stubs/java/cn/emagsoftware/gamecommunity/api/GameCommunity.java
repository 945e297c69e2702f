/*
 * Stand-in for China Mobile's game community SDK (not to be had here): called members only.
 * A leaderboard is kept in memory per board id; a committed score is ranked among those
 * committed before it; achievements opened are recorded.
 */
package cn.emagsoftware.gamecommunity.api;

import android.app.Activity;

import cn.emagsoftware.gamecommunity.resource.Score;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCommunity {

	private static final String PLAYER = "Player";

	private static final Map<String, List<Score>> boards = new HashMap<String, List<Score>>();
	public static final List<String> openedAchievements = new ArrayList<String>();
	private static Integer challengeScore;

	public static synchronized void commitScoreWithRank(String boardId, int score,
			Score.SubmitScoreCallback callback) {
		List<Score> board = boards.get(boardId);
		if (board == null) {
			board = new ArrayList<Score>();
			boards.put(boardId, board);
		}
		Score mine = new Score(PLAYER, score);
		int at = 0;
		while (at < board.size() && board.get(at).getScore() >= score) {
			at++;
		}
		board.add(at, mine);
		for (int i = 0; i < board.size(); i++) {
			board.get(i).setRank(i + 1);
		}
		callback.onSuccess("ok", new ArrayList<Score>(board), mine);
	}

	public static synchronized void commitChallengeScore(Activity activity, int score) {
		challengeScore = score;
	}

	public static synchronized void clearChallengeState() {
		challengeScore = null;
	}

	public static synchronized void openAchievement(String achievementId) {
		openedAchievements.add(achievementId);
	}
}
