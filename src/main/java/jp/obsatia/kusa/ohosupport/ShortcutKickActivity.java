/*
 * Runs one shortcut action and closes without showing any screen of its own. The ShortcutAction
 * extra picks the action, and every action needs app.projectionStarted; otherwise a toast is shown
 * instead. Toggling actions flip and save a MyApplication setting, then sendConfigChange
 * broadcasts a key naming the shortcut. The value 0 and unknown values do nothing.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import jp.obsatia.kusa.ohosupport.free.R;

public class ShortcutKickActivity extends AppCompatActivity {
	public MyApplication app;

	/**
	 * Sends an OHOS_FREE_CONFIG_CHANGE broadcast carrying key as its extra, so receivers in the
	 * app learn which shortcut ran.
	 */
	public final void sendConfigChange(String key) {
		Intent configIntent = new Intent("OHOS_FREE_CONFIG_CHANGE");
		// 同一パッケージ内以外には配信しない
		configIntent.setPackage(getPackageName());
		configIntent.putExtra("key", key);
		// コンフィグの変更を通知する
		sendBroadcast(configIntent);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (MyApplication)getApplication();

		// ショートカットの種類に応じた操作を実行
		int action = getIntent().getIntExtra("ShortcutAction",
				0);
		// Cases 1 and 3 only broadcast; cases 2, 4 and 5 flip leftMode, pairMode or iconHide, save
		// it with savePref and then broadcast.
		switch (action) {
			case 0:
			default:
				break;
			case 1:
				if (app.projectionStarted) {
					// クイックスワイプの実行を通知する
					sendConfigChange("ShortcutQSwipe");
				} else {
					Toast.makeText(ShortcutKickActivity.this,
							getString(R.string.actshck_tst_notstart),
							Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				if (app.projectionStarted) {
					// UIの左利き設定を変更する
					app.leftMode = !app.leftMode;
					app.savePref("LeftMode");
					sendConfigChange("ShortcutLRchange");
				} else {
					Toast.makeText(ShortcutKickActivity.this,
							getString(R.string.actshck_tst_notstart),
							Toast.LENGTH_LONG).show();
				}
				break;
			case 4:
				if (app.projectionStarted) {
					// ペアモードを切り替える
					app.pairMode = !app.pairMode;
					app.savePref("PairMode");
					sendConfigChange("ShortcutPairChange");
				} else {
					Toast.makeText(ShortcutKickActivity.this,
							getString(R.string.actshck_tst_notstart),
							Toast.LENGTH_LONG).show();
				}
				break;
			case 3:
				if (app.projectionStarted) {
					// メモリプッシュの実行を通知する
					sendConfigChange("ShortcutMemoryPush");
				} else {
					Toast.makeText(ShortcutKickActivity.this,
							getString(R.string.actshck_tst_notstart),
							Toast.LENGTH_LONG).show();
				}
				break;
			case 5:
				if (app.projectionStarted) {
					// アイコン表示状態を変更
					app.iconHide = !app.iconHide;
					app.savePref("IconHide");
					sendConfigChange("ShortcutHideIcon");
				} else {
					Toast.makeText(ShortcutKickActivity.this,
							getString(R.string.actshck_tst_notstart),
							Toast.LENGTH_LONG).show();
				}
				break;
		}
		// アクティビティを終了する
		finish();
	}
}
