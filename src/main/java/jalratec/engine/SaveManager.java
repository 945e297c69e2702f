package jalratec.engine;

import android.content.SharedPreferences;

// Game saves: values are kept in SharedPreferences, put through the editor and then committed.
public class SaveManager {

	public SharedPreferences gameStoreData;
	public SharedPreferences.Editor editor;

	public int getData(int key, int nGetValue) {
		// The int key is stored as its decimal string, so key 21 reads the preference named "21".
		return (gameStoreData.getInt(key + "", nGetValue));
	}

	public void updateData(String key, String fValue) {
		editor.putString(key, fValue);
	}

	public void writeDataToFile() {
		editor.commit();
	}
}
