/*
 * Turns all stored preferences into text on a dialog click, copies it to the clipboard, then opens
 * the actmain_confotherapps_ohosplus_url address. Each entry becomes key=type:value under a fixed
 * header, the layout ImportConfigListener parses; two date keys are skipped and FPData=int:0 is
 * always added.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Arrays;
import java.util.Map;

import jp.obsatia.kusa.ohosupport.free.R;
import ui.ViewUtils;

public final class ExportConfigListener implements DialogInterface.OnClickListener
{
	public ExportConfigListener(MainActivity.SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	public final MainActivity.SettingsFragment fragment;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		//noinspection DataFlowIssue
		Context context = (MainActivity) fragment.requireActivity();
		SharedPreferences prefs = fragment.app.initPrefs();

		String exportData;
		// With no preferences the copied text is empty, yet the page is still opened.
		if (prefs == null) exportData = "";
		else
		{
			prefs.getAll().toString();
			final Map<String, ?> map = prefs.getAll();
			// ImportConfigListener rejects text whose first line is not exactly this header.
			StringBuilder ret = new StringBuilder("###OneHandOperationSupportV1\n"); // 戻り値
			for (Map.Entry<String, ?> entry : map.entrySet())
			{
				final String key = entry.getKey();
				final Object value = entry.getValue();
				switch (key)
				{
					case "ABInvisibleDate":
					case "BenefitsClass1LastDate":
						break;
					default:
						ret.append(ViewUtils.escapeProperty(key)).append('=');
						// Tag then value, e.g. an Integer 3 under key Size gives Size=int:3; keys,
						// strings and other types go through escapeProperty.
						ret.append(value == null ? "null:" :
							value instanceof String ? "string:" + ViewUtils.escapeProperty((String) value) :
								value instanceof Integer ? "int:" + value :
									value instanceof Long ? "long:" + value :
										value instanceof Boolean ? "bool:" + value :
											value instanceof Float ? "float:" + value :
												"other:" + ViewUtils.escapeProperty(String.valueOf(value))
						).append('\n');
						break;
				}
			}
			ret.append("FPData=int:0\n");
			exportData = ret.toString();
		}

		// 文字列をソートしてクリップボードに格納
		try {
			String[] strings = exportData.split("\n", -1);
			Arrays.sort(strings);
			// The empty piece after the last newline sorts first, so the joined text starts with a
			// newline that replaceFirst strips; the '#' header then leads keys starting with
			// letters or digits.
			String sortedString = String.join("\n", strings).replaceFirst("^\\n+", "");
			ClipboardManager manager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (manager != null) {
				ClipData clip = ClipData.newPlainText("Export Config", sortedString);
				manager.setPrimaryClip(clip);
			}
		} catch (Exception ignored) {
		}

		// Runs even when the clipboard was unavailable or the copy threw.
		Intent newIntent = new Intent(Intent.ACTION_VIEW);
		newIntent.setData(Uri.parse(fragment.getString(R.string.actmain_confotherapps_ohosplus_url)));
		fragment.startActivity(newIntent);
	}
}
