/*
 * Supplies every screen with shared plumbing: a login token kept across restore, toasts, progress
 * and dialogs, permission checks through EasyPermissionHelper, and activity results as RxJava
 * observables. onCreate builds all the helpers, so subclasses must call super.onCreate before
 * using them. The resume, pause and destroy callbacks forward to the helpers in step with the
 * activity. startActivityForObservable results are matched by request code in resultEmitters and
 * completed from onActivityResult, while login state is read from the shared Glob.token.
 */
package com.norrerix.uqbike.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.salmonzhg.lifecycleadapter_rxlifecycle.RxLifecycleAdapter;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.salmonzhg.nostalgia.core.Unbinder;
import com.salmonzhg.nostalgia.core.lifecycleadapter.ActivityLifecycle;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.LoginActivity;
import com.norrerix.uqbike.custom.ProgressDialog;
import com.norrerix.uqbike.util.LifecycleDialogHelper;
import com.norrerix.uqbike.util.PermissionUtil;
import com.norrerix.uqbike.util.SimpleToast;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import me.salmonzhg.easypermission.EasyPermissionHelper;
import me.salmonzhg.easypermission.callback.DeniedCallback;
import me.salmonzhg.easypermission.callback.GrantCallback;

public class BaseActivity extends RxAppCompatActivity implements BaseView{

    private ProgressDialog progressDialog;
    private SimpleToast simpleToast;
    protected RxLifecycleAdapter lifecycleAdapter;
    protected Unbinder unbinder;
    private LifecycleDialogHelper lifecycleDialogHelper;
    protected EasyPermissionHelper easyPermissionHelper;
	protected static final String EXTRA_TO_ACTIVITY = "UQ_EXTRA_TO_ACTIVITY";
    /**
     * The step waiting for each request code's result; onActivityResult hands the result over.
     */
    private final SparseArray<ObservableEmitter<Pair<Integer, Intent>>> resultEmitters = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //恢复Glob.token
        if ((Glob.token == null || TextUtils.isEmpty(Glob.token)) && savedInstanceState != null) {
            // Only a restored instance has a saved token, and it is used only when the static one
            // is empty, as after the process was killed and Glob reset.
            Glob.token = savedInstanceState.getString("token");
        }

        // Two separate adapters over the same lifecycle: one drives the Nostalgia binding,
        // released in onDestroy, and lifecycleAdapter is kept for isVisible.
        unbinder = Nostalgia.bind(this, new RxLifecycleAdapter(this.lifecycle()));
        lifecycleAdapter = new RxLifecycleAdapter(this.lifecycle());
        simpleToast = new SimpleToast(this);
        progressDialog = new ProgressDialog();
        lifecycleDialogHelper = new LifecycleDialogHelper(getSupportFragmentManager());
        easyPermissionHelper = new EasyPermissionHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        easyPermissionHelper.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        easyPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // LifecycleDialogHelper learns of the pause here and of the resume in onResumeFragments,
        // the point where fragment transactions are allowed again, so it can handle dialogs
        // requested in between.
        lifecycleDialogHelper.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore Glob.token after recreation.
        outState.putString("token", Glob.token);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        lifecycleDialogHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Nostalgia binding made in onCreate.
        unbinder.unbind();
        lifecycleDialogHelper.onDestroy();
        easyPermissionHelper.onDestroy();
    }

    /**
     * Context, activity results and dialogs for the BaseContextView screens (their steps run
     * other screens through startActivityForObservable).
     */
    public Context getContext() {
        return this;
    }

    /**
     * Starts the screen when subscribed and emits its (resultCode, data) once it returns, then
     * completes. Disposing before that forgets the request.
     */
    public Observable<Pair<Integer, Intent>> startActivityForObservable(int requestCode, Intent intent) {
        return Observable.create(emitter -> {
            // A later request with the same code replaces this emitter, which then never gets a
            // result.
            resultEmitters.put(requestCode, emitter);
            emitter.setCancellable(() -> {
                // Removes the entry only if it still belongs to this emitter, so disposing an
                // older subscription cannot drop a newer request that uses the same code.
                if (resultEmitters.get(requestCode) == emitter) {
                    resultEmitters.remove(requestCode);
                }
            });
            // Started only on subscribe and after the emitter is registered, so no result can
            // arrive before it has a receiver.
            startActivityForResult(intent, requestCode);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ObservableEmitter<Pair<Integer, Intent>> emitter = resultEmitters.get(requestCode);
        if (emitter != null) {
            // Removed before emitting, so the cancellable run on completion finds no matching
            // entry and does nothing. Results for codes with no entry, such as plain
            // startActivityForResult calls, go only to super.
            resultEmitters.remove(requestCode);
            emitter.onNext(Pair.create(resultCode, data));
            emitter.onComplete();
        }
    }

    protected boolean isLoggedIn() {
        // A null token and an empty one both count as logged out.
        return !TextUtils.isEmpty(Glob.token);
    }

    /**
     * 检测用户是否已经登录，若未登录则跳转至登录界面
     * @return 是否已登录
     */
    protected boolean tryLoginIfNot() {
        boolean isLoggedIn = isLoggedIn();
        if (!isLoggedIn) {
            // Returns false right after launching LoginActivity, so the caller can stop the action
            // that needed a login.
            showToast(getString(R.string.login_first));
            startActivity(new Intent(this, LoginActivity.class));
        }
        return isLoggedIn;
    }

    protected void showToast(String msg) {
        simpleToast.showToast(msg);
    }

    protected void showLongToast(String msg) {
        simpleToast.showLongToast(msg);
    }

    protected void showProgress() {
        showDialog(progressDialog);
    }

    protected void showDialog(DialogFragment dialogFragment){
        lifecycleDialogHelper.show(dialogFragment);
    }

    /**
     * 检测权限
     * @param callback 全部授予后的回调
     * @param deniedCallback 被拒绝后的回调
     * @param permissions 被检测的权限列表
     */
    protected void checkPermissions(GrantCallback callback, DeniedCallback deniedCallback, String... permissions){
        easyPermissionHelper.checkPermissions(callback, deniedCallback, permissions);
    }

    protected void showDefaultPermissionDeniedDialog(List<String> deniedPermissions){
        DialogFragment dialog = PermissionUtil.createPermissionDeniedDialog(this, deniedPermissions);
        showDialog(dialog);
    }

    protected boolean isVisible() {
        // BaseMapActivity uses this to ignore location fixes while the screen is not in the
        // resumed state.
        return lifecycleAdapter.getLifecycle().getFlag() == ActivityLifecycle.RESUME.getFlag();
    }

    protected void hideProgress(boolean withDelay) {
        progressDialog.dismiss(withDelay);
    }

    @Override
    public void onCommonError(String errDesc) {
        showToast(errDesc);
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The immersive-sticky flag does not exist before KitKat, so only the navigation and
            // status bars are hidden, and they return on the first touch.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Immersive sticky keeps the bars hidden and shows them only briefly after an edge
            // swipe.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

}
