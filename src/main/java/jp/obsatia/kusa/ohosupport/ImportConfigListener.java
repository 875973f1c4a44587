/*
 * Replaces the stored preferences with the settings pasted into the dialog's EditText, provided
 * the first line is the export header. Each later key=type:value line is staged in one editor;
 * only a successful commit makes the application reload its settings, and a toast reports empty
 * input, success or failure.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import jp.obsatia.kusa.ohosupport.free.R;
import ui.ViewUtils;

public final class ImportConfigListener implements DialogInterface.OnClickListener
{
	public ImportConfigListener(MainActivity.SettingsFragment fragment, EditText input)
	{
		this.fragment = fragment;
		this.input = input;
	}

	public final MainActivity.SettingsFragment fragment;
	public final EditText input;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		final String res = input.getText().toString();

		// チェック（空か）
		if (res.trim().isEmpty())
		{
			Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.actmain_confimport_tst_empty), Toast.LENGTH_LONG).show();
			return;
		}

		SharedPreferences prefs = fragment.app.initPrefs();

		// 文字列変換処理
		boolean isSucceed = false;
		if (!res.isEmpty())
		{
			SharedPreferences.Editor editor = prefs.edit();
			// clear() is only staged, so a wrong header or a bad number leaves the stored settings
			// as they were.
			editor.clear(); // 一度設定を全て初期化する
			final String[] strAry = res.split("\n");
			// The first line must equal the header exactly; a trailing space or carriage return on
			// it means the fail toast.
			if(strAry.length >= 1 && strAry[0].equals("###OneHandOperationSupportV1"))
			{
				try
				{
					for (int i = 1; i < strAry.length; i++)
					{
						if(strAry[i].trim().isEmpty()) continue;
						int equalIdx = strAry[i].indexOf('=');
						// Lines without '=' or starting with it are skipped; only the first '='
						// splits, so a value may hold more of them.
						if(equalIdx > 0) {
							final String key = ViewUtils.unescapeProperty(strAry[i].substring(0, equalIdx));
							final String valueWithType = strAry[i].substring(equalIdx + 1);
							int colonIdx = valueWithType.indexOf(':');
							// A tag outside the five cases, such as null or other from the export,
							// drops the line; bool never throws, e.g. bool:yes stores false.
							if(colonIdx > 0) {
								final String type = valueWithType.substring(0, colonIdx);
								final String valueStr = valueWithType.substring(colonIdx + 1);
								switch(type)
								{
									case "string":
										editor.putString(key, ViewUtils.unescapeProperty(valueStr));
										break;
									case "int":
										editor.putInt(key, Integer.parseInt(valueStr));
										break;
									case "bool":
										editor.putBoolean(key, Boolean.parseBoolean(valueStr));
										break;
									case "long":
										editor.putLong(key, Long.parseLong(valueStr));
										break;
									case "float":
										editor.putFloat(key, Float.parseFloat(valueStr));
										break;
								}
							}
						}
					}
					isSucceed = editor.commit();
				}
				catch (NumberFormatException e)
				{
					// A malformed number on an int, long or float line ends the import before commit:
					// stored settings stay as they were and the fail message follows.
				}
			}
		}

		// isSucceed is true only when the header matched and commit returned true.
		if (isSucceed)
		{
			fragment.app.loadSettings();
			Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.actmain_confimport_tst_success), Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.actmain_confimport_tst_fail), Toast.LENGTH_LONG).show();
		}
	}
}
