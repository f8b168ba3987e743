/*
 * A camera state that is left by restarting the preview: restart, captureWithZoom and
 * returnToPreview each hand control back to the machine's preview state, while stop, focus,
 * switchCamera, capture and cancelFocus do nothing here.
 */
package com.allalix.photo.camera.cameralibrary.state;

import android.view.SurfaceHolder;

import com.allalix.photo.camera.cameralibrary.CameraInterface;

public class BorrowPictureState implements State {

    private final String tag = "BorrowPictureState";
    private CameraMachine machine;

    public BorrowPictureState(CameraMachine machine) {
        this.machine = machine;
    }

	@Override
	public void stop() {

	}

	@Override
	public void focus(float x, float y, CameraInterface.FocusCallback callback) {
	}

	@Override
	public void switchCamera(SurfaceHolder mSurfaceHolder, float screenProp) {

	}

	@Override
	public void restart(SurfaceHolder mSurfaceHolder, float screenProp) {
		// The preview is running again before the machine switches to the preview state.
		CameraInterface.getInstance().startPreview(mSurfaceHolder, screenProp);
        machine.setState( machine.getPreviewState());
	}

	@Override
	public void capture() {
		
	}

    @Override
    public void captureWithZoom(SurfaceHolder mSurfaceHolder, float zoom) {
        // The zoom value goes into the same startPreview parameter that restart fills with
        // screenProp.
        CameraInterface.getInstance().startPreview(mSurfaceHolder, zoom);
        machine.getView().resetState(1);
        machine.setState(machine.getPreviewState());
    }

    @Override
    public void returnToPreview() {
        machine.getView().confirmState(1);
        machine.setState( machine.getPreviewState());
    }

    @Override
    public void cancelFocus() {

    }
}
