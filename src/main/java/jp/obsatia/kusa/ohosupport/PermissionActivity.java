/*
 * Walks the user through the permissions the app needs and records the outcome in shared
 * MyApplication fields. onCreate either shows PermissionDialogFragment first or calls
 * startPermissionFlow. dispatchPermissionStep maps a flow step to an action (0 to the
 * screen-capture request, 1 to the overlay request, 2 to finish), and requestPermissionStep
 * launches the request. onActivityResult handles each answer and dispatches the next step.
 * app.captureState collects bit 1 for capture consent and bit 2 for overlay permission; -1 marks a
 * refusal, and any later result then ends the activity.
 */
package jp.obsatia.kusa.ohosupport;

import android.app.Dialog;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.listeners.PermissionDialogClickListener;
import jp.obsatia.kusa.ohosupport.free.R;

public class PermissionActivity extends AppCompatActivity {
	public static class PermissionDialogFragment extends DialogFragment {
		@Override
		@NonNull
		public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
			// The text and the movie view class are both chosen on the condition
			// startPermissionFlow uses to skip the capture request: API 30+ with app.ready.
			final MyApplication app = (MyApplication)requireActivity().getApplication();

			// ダイアログのタイトル・ボタンのテキスト設定
			final LayoutInflater inflater = requireActivity().getLayoutInflater();
			final View dialogLayout = inflater.inflate(R.layout.dialog_permission, null);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
					app.ready) {
				final TextView maintext = (TextView)dialogLayout
						.findViewById(R.id.permissionmovieview_maintext);
				maintext.setText(requireContext().getString(R.string.actperm_dlg_permission_r));
			} else {
				final TextView maintext = (TextView)dialogLayout
						.findViewById(R.id.permissionmovieview_maintext);
				maintext.setText(requireContext().getString(R.string.actperm_dlg_permission_q));
			}

			// ダイアログサイズの設定
			final int dialogWidth = getResources().getDisplayMetrics().widthPixels / 2;
			final int dialogHeight = getResources().getDisplayMetrics().heightPixels / 2;

			LinearLayout.LayoutParams params =
					new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
					app.ready) {
				final MainPermissionMovieViewV30 viewV30 =
						(MainPermissionMovieViewV30)dialogLayout
						.findViewById(R.id.permissionmovieview);
				viewV30.setLayoutParams(params);
			} else {
				final MainPermissionMovieView view =
						(MainPermissionMovieView)dialogLayout
						.findViewById(R.id.permissionmovieview);
				view.setLayoutParams(params);
			}

			// ダイアログボタンのイベント設定
			AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

			// ダイアログを生成・イベント設定
			builder.setView(dialogLayout);
			builder.setTitle(getString(R.string.actperm_dlg_permission_title));
			builder.setIcon(R.drawable.icon_round);
			builder.setPositiveButton(getString(R.string.actperm_dlg_permission_btn),
					new PermissionRetryClickListener(
							PermissionDialogFragment.this));
			builder.setNegativeButton(getString(R.string.actperm_dlg_permission_btn2),
					new PermissionFirstDialogClickListener(
							PermissionDialogFragment.this));

			// キャンセルを無効にする
			setCancelable(false);

			return builder.create();
		}
	}

	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
	}

	public MyApplication app;

	/**
	 * On API 30+ with app.ready, bit 1 is set without asking for capture and the flow goes
	 * straight to the overlay step; otherwise the flow begins with the capture request.
	 */
	public final void startPermissionFlow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
				app.ready) {
			app.captureState |= 1;
			dispatchPermissionStep(1);
		} else {
			dispatchPermissionStep(0);
		}
	}

	/**
	 * step here is a request number, not a flow step: 1 asks for screen capture and 2 for overlay
	 * permission, and each uses its own number as the request code so onActivityResult can tell
	 * the answers apart.
	 */
	public final void requestPermissionStep(int step) {
		switch (step) {
			case 1:
				// 画面キャプチャのパーミッションを要求する
				app.projectionManager = (MediaProjectionManager)
						getSystemService(MEDIA_PROJECTION_SERVICE);
				Intent screenCaptureIntent =
						app.projectionManager.createScreenCaptureIntent();
				startActivityForResult(
						screenCaptureIntent, 1);
				break;
			case 2:
				// オーバーレイ表示のパーミッションを要求する
				if (!Settings.canDrawOverlays(this)) {
					// 許可設定画面の表示
					Intent intent = new Intent(
							Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:" + getPackageName())
					);
					startActivityForResult(intent, 2);
				} else {
					// When overlays are already allowed, the result handler is called directly so
					// the same follow-up path runs without opening Settings.
					onActivityResult(
							2, RESULT_OK, null);
				}
				break;
			default:
				break;
		}
	}

	public final void dispatchPermissionStep(int step) {
		switch (step) {
			case 1:
				// オーバーレイ表示のパーミッションへ
				requestPermissionStep(2);
				break;
			case 0:
				// 画面キャプチャのパーミッションへ
				requestPermissionStep(1);
				break;
			case 2:
				// パーミッション整理終了
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the recorder notice, whose buttons pass 3 or 2 to PermissionDialogClickListener, only
	 * when app.conflictWithRecorderDialog is set; otherwise flow step 2 finishes the activity at
	 * once.
	 */
	public final void showRecorderPermissionDialog() {
		if (app.conflictWithRecorderDialog) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.actperm_dlg_recorder));
			builder.setTitle(getString(R.string.actperm_dlg_recorder_title));
			builder.setIcon(R.drawable.icon_round);
			builder.setPositiveButton(getString(R.string.actperm_dlg_recorder_btn),
					new PermissionDialogClickListener(
							PermissionActivity.this,
							3));
			builder.setNegativeButton(getString(R.string.actperm_dlg_recorder_btn2),
					new PermissionDialogClickListener(
							PermissionActivity.this,
							2));
			builder.show();
		} else {
			dispatchPermissionStep(2);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// パーミッションが拒否済みの場合は終了
		if (app.captureState == -1) {
			finish();
		} else if (requestCode == 2) {
			// オーバーレイ表示パーミッションの結果を受け取ったとき
			if (Settings.canDrawOverlays(this)) {
				app.captureState |= 2;

				// With app.toAndroidQDialog set, a notice appears whose buttons pass 1 or 0 to
				// PermissionDialogClickListener; without it, the recorder notice comes next.
				if (app.toAndroidQDialog) {
					// Android 10（Q）の制約を通知する
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(getString(R.string.actperm_dlg_android_q));
					builder.setTitle(getString(R.string.actperm_dlg_android_q_title));
					builder.setIcon(R.drawable.icon_round);
					builder.setPositiveButton(getString(R.string.actperm_dlg_android_q_btn),
							new PermissionDialogClickListener(
									PermissionActivity.this,
									1));
					builder.setNegativeButton(getString(R.string.actperm_dlg_android_q_btn2),
							new PermissionDialogClickListener(
									PermissionActivity.this,
									0));
					builder.show();
				} else {
					// 録画アプリとの競合を通知する
					showRecorderPermissionDialog();
				}
			} else {
				// パーミッションを拒否された場合は通知しアプリを終了
				Toast.makeText(PermissionActivity.this,
						getString(R.string.actperm_tst_permdenied),
						Toast.LENGTH_LONG).show();
				app.captureState = -1;
				finish();
			}
		} else if (requestCode == 1) {
			// パーミッション要求結果を受け取ったとき
			if (resultCode == RESULT_OK) {
				// 許可結果を保存して次のパーミッションへ
				app.projectionResultCode = resultCode;
				app.projectionIntent = data;
				app.captureState |= 1;
				dispatchPermissionStep(1);
			} else {
				// パーミッションを拒否された場合は通知しアプリを終了
				Toast.makeText(PermissionActivity.this,
						getString(R.string.actperm_tst_permdenied),
						Toast.LENGTH_LONG).show();
				app.captureState = -1;
				finish();
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (MyApplication)getApplication();

		// The extra defaults to 2 and is OR-ed into app.captureMode, so bits set by earlier
		// launches stay set.
		final int mode = getIntent().getIntExtra("PermActIntent",
				2);
		app.captureMode |= mode;

		// ダイアログを表示するかどうか
		if (app.permFirstDialog) {
			PermissionDialogFragment dialog = new PermissionDialogFragment();
			dialog.show(getSupportFragmentManager(), "ohosPermissionDialog");
		} else {
			startPermissionFlow();
		}
	}
}
