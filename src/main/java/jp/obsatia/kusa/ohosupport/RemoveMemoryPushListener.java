/*
 * Deletes the memory-push entries whose checkboxes are ticked when the dialog button is pressed,
 * removing each preference and its record in the application's memoryPushes list. When something
 * went away, every stored memory-push key in all twenty slots is removed, the surviving records
 * are saved under their new indices, and the fragment rebuilds the list.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceCategory;

import java.util.Locale;
import java.util.Objects;

public final class RemoveMemoryPushListener implements DialogInterface.OnClickListener
{
	public RemoveMemoryPushListener(MainActivity.SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	public final MainActivity.SettingsFragment fragment;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		PreferenceCategory category = (PreferenceCategory) fragment.findPreference("preference_iconact_memorypush_cat");
		Objects.requireNonNull(category);

		// preference削除
		boolean isSomethingRemoved = false;
		final int itemCount = fragment.app.memoryPushes.size();
		// Going from slot 19 down keeps lower indices valid: removing record 5 shifts only records
		// already visited.
		for (int i = 19; i >= 0; i--)
		{
			// Checkboxes at slots at or past the list size are ignored.
			final CheckBoxPreference item = (CheckBoxPreference) fragment.findPreference("preference_iconact_memorypush_" + String.format(Locale.US, "%02d", i));
			//noinspection DataFlowIssue
			if (null != item && i < itemCount && item.isChecked())
			{
				category.removePreference(item);
				fragment.app.memoryPushes.remove(i);
				isSomethingRemoved = true;
			}
		}
		if (isSomethingRemoved) {
			// MemoryPushのデータ更新
			final MyApplication app = fragment.app;
			if(app.prefs == null) app.initPrefs();
			//noinspection DataFlowIssue
			final SharedPreferences.Editor editor = app.prefs.edit();
			// Clearing all twenty slots first leaves no stale keys above the shorter list, e.g.
			// slot 03 after going from four records to three.
			for(int i = 0; i < 20; i++)
			{
				editor.remove("MemoryPushBeginX0" + String.format(Locale.US, "%02d", i));
				editor.remove("MemoryPushBeginY0" + String.format(Locale.US, "%02d", i));
				editor.remove("MemoryPushEndX0" + String.format(Locale.US, "%02d", i));
				editor.remove("MemoryPushEndY0" + String.format(Locale.US, "%02d", i));
				editor.remove("MemoryPushTime0" + String.format(Locale.US, "%02d", i));
				editor.remove("MemoryPushGestureMode0" + String.format(Locale.US, "%02d", i));
				editor.remove("MemoryPushPackageName0" + String.format(Locale.US, "%02d", i));
			}
			editor.apply();
			// 残りのデータを保存し直す（全アイテム削除された場合実行されない）
			for(int i = 0; i < app.memoryPushes.size(); i++) app.saveMemoryPush(i);
			// The checkbox keys and the "n/20" title follow the records' new indices.
			fragment.rebuildMemoryPushList();
		}
	}
}
