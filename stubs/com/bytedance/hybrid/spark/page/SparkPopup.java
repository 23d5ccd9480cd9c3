// Stand-in for the Spark container: a popup page in a bottom sheet. Its lifecycle and sheet changes
// go to the callbacks registered in POPUP_CALLBACKS; sheet changes also pass through
// OnCreateViewBottomSheetCallback, as the container wires it in onCreateView.
package com.bytedance.hybrid.spark.page;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.bytedance.hybrid.spark.SparkContext;
import com.bytedance.hybrid.spark.anim.BottomSheetBehavior;
import com.bytedance.hybrid.spark.api.ISparkPopupCallback;
import com.bytedance.hybrid.spark.api.InnerSparkPopupCallbacksImpl;
import com.bytedance.lynx.hybrid.base.IKitView;
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam;

public class SparkPopup extends Fragment {
    public static final InnerSparkPopupCallbacksImpl POPUP_CALLBACKS = new InnerSparkPopupCallbacksImpl();

    private BottomSheetBehavior<View> behavior;
    private CoordinatorLayout popupCoordinator;
    private SparkPopupSchemaParam schemaParam = new SparkPopupSchemaParam();
    private boolean heightAdapted;
    private SheetHandle sheetHandle;
    private int variableHeightState;
    private SparkFragment sparkFragment;
    private SparkContext sparkContext;
    private IKitView kitView;
    private final ISparkPopupCallback popupCallback = new ISparkPopupCallback() {
        @Override
        public void onStateChanged(@NonNull SparkPopup popup, @NonNull View bottomSheet, int newState) {
            POPUP_CALLBACKS.dispatchStateChanged(popup, bottomSheet, newState);
        }

        @Override
        public void onSlide(@NonNull SparkPopup popup, @NonNull View bottomSheet, float offset) {
            POPUP_CALLBACKS.dispatchSlide(popup, bottomSheet, offset);
        }
    };

    public static SparkPopup newInstance(SparkContext sparkContext, SparkPopupSchemaParam schemaParam, IKitView kitView) {
        SparkPopup popup = new SparkPopup();
        popup.sparkContext = sparkContext;
        popup.schemaParam = schemaParam;
        popup.kitView = kitView;
        return popup;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        POPUP_CALLBACKS.dispatchSparkPopupPreCreateView(this, inflater, container, savedInstanceState);
        FrameLayout root = new FrameLayout(inflater.getContext());
        FrameLayout sheet = new FrameLayout(inflater.getContext());
        sheetHandle = new SheetHandle(inflater.getContext());
        SparkView sparkView = new SparkView(inflater.getContext());
        sparkView.setKitView(kitView);
        sparkFragment = new SparkFragment(sparkView);
        sheet.addView(sparkView);
        sheet.addView(sheetHandle);
        root.addView(sheet);
        behavior = new BottomSheetBehavior<>();
        behavior.setSheet(sheet);
        behavior.addBottomSheetCallback(new OnCreateViewBottomSheetCallback(behavior, true, this, inflater, container, savedInstanceState));
        POPUP_CALLBACKS.dispatchSparkPopupPostCreateView(this, inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        POPUP_CALLBACKS.dispatchSparkPopupPreViewCreated(this, view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        POPUP_CALLBACKS.dispatchSparkPopupPostViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onStart() {
        POPUP_CALLBACKS.dispatchPreStarted(this);
        super.onStart();
        POPUP_CALLBACKS.dispatchPostStarted(this);
    }

    @Override
    public void onResume() {
        POPUP_CALLBACKS.dispatchSparkPopupPreResumed(this);
        super.onResume();
        POPUP_CALLBACKS.dispatchSparkPopupPostResumed(this);
    }

    @Override
    public void onPause() {
        POPUP_CALLBACKS.dispatchSparkPopupPrePaused(this);
        super.onPause();
        POPUP_CALLBACKS.dispatchSparkPopupPostPaused(this);
    }

    @Override
    public void onStop() {
        POPUP_CALLBACKS.dispatchPreStopped(this);
        super.onStop();
        POPUP_CALLBACKS.dispatchPostStopped(this);
    }

    @Override
    public void onDestroy() {
        POPUP_CALLBACKS.dispatchPreDestroyed(this);
        super.onDestroy();
        POPUP_CALLBACKS.dispatchPostDestroyed(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        POPUP_CALLBACKS.dispatchPreSaveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
        POPUP_CALLBACKS.dispatchPostSaveInstanceState(this, outState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        POPUP_CALLBACKS.dispatchConfigurationChanged(this, newConfig);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        POPUP_CALLBACKS.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    /** True when a callback took the back press. */
    public boolean onBackPressed() {
        return POPUP_CALLBACKS.dispatchOnBackPressed(this);
    }

    /** Expanded sheets fill the coordinator; others wrap their content. */
    public void updateSheetLayout(boolean animate) {
        View sheet = behavior.getSheet();
        if (sheet == null) return;
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.height = behavior.getState() == 3 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        sheet.setLayoutParams(params);
    }

    public void closePopup(boolean animate) {
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
        POPUP_CALLBACKS.dispatchSparkPopupDismissed(this);
    }

    public BottomSheetBehavior<View> getBehavior() {
        return behavior;
    }

    public void setBehavior(BottomSheetBehavior<View> behavior) {
        this.behavior = behavior;
    }

    public CoordinatorLayout getPopupCoordinator() {
        return popupCoordinator;
    }

    public void setPopupCoordinator(CoordinatorLayout popupCoordinator) {
        this.popupCoordinator = popupCoordinator;
    }

    public SparkPopupSchemaParam getSchemaParam() {
        return schemaParam;
    }

    public void setSchemaParam(SparkPopupSchemaParam schemaParam) {
        this.schemaParam = schemaParam;
    }

    public boolean getHeightAdapted() {
        return heightAdapted;
    }

    public void setHeightAdapted(boolean heightAdapted) {
        this.heightAdapted = heightAdapted;
    }

    public SheetHandle getSheetHandle() {
        return sheetHandle;
    }

    public int getVariableHeightState() {
        return variableHeightState;
    }

    public void setVariableHeightState(int variableHeightState) {
        this.variableHeightState = variableHeightState;
    }

    public SparkFragment getSparkFragment() {
        return sparkFragment;
    }

    public SparkContext getSparkContext() {
        return sparkContext;
    }

    public ISparkPopupCallback getPopupCallback() {
        return popupCallback;
    }
}
