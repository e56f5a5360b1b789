/*
 * Lets the user enter a seven-character code either by scanning it with the camera or by typing
 * it, and sends it with UserViewModel. The screen has three states (camera button, live scanner,
 * manual input), each set by a show method that fixes the visibilities and starts or stops the
 * scanner preview. Both entry paths end in saveCode, which on success shows the server's message
 * and reloads the user into User.Instance. For the camera permission this fragment registers
 * itself as MainActivity's permissionListener, and its onDone retries the scanner.
 */
package com.draverio.clubcard.fragments.home.code;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.interfaces.CloseComponent;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.interfaces.Updatable;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.UserViewModel;
import com.draverio.clubcard.fragments.home.profile.ProfileFragment;

public class CodeEntryFragment extends BaseFragment implements Updatable, Listener<Integer>, CloseComponent, DecodeCallback {

    CodeScanner codeScanner;

    @BindView(R.id.qr_view_container)
    FrameLayout qr_view_container;

    @BindView(R.id.qr_view)
    FrameLayout qr_view;

    @BindView(R.id.camera_button_view)
    FrameLayout camera_button_view;

    @BindView(R.id.open_camera)
    View open_camera;

    @BindView(R.id.send_button)
    View send_button;

    @BindView(R.id.manual_code_button)
    View manual_code_button;

    @BindView(R.id.code)
    EditText code;

    @BindView(R.id.manual_input)
    View manual_input;

    @BindView(R.id.manual_code_container)
    View manual_code_container;

    @BindView(R.id.indicator)
    View indicator;

    @BindView(R.id.cancel_button)
    View cancel_button;

    @BindView(R.id.permission_text)
    TextView permission_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.code_entry_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text under the camera button warns about the missing permission or invites opening
        // the camera, judged once as the view is created.
        if (isCameraPermissionGranted())
            permission_text.setText(getResources().getString(R.string.open_camera));
        else
            permission_text.setText(getResources().getString(R.string.camera_permission_warning));
        // scanner_view was already bound in onCreateView, so the scanner can be built here; this
        // fragment receives its decoded results.
        codeScanner = new CodeScanner(getContext(), scanner_view);

        codeScanner.setDecodeCallback(this);

        open_camera.setOnClickListener(v -> {
            ((MainActivity) getActivity()).permissionListener = this;
            if (requestCameraPermission()) {
                showScannerView();
            }
        });
        manual_code_container.setOnClickListener(v -> {
            showManualInput();
        });
        manual_code_button.setOnClickListener(v -> {
            showManualInput();
        });
        cancel_button.setOnClickListener(v -> {
            showCameraButton();
        });

        send_button.setOnClickListener(v -> {

            // Example: " AB12345 " trims to seven characters and is sent; "AB1234" has six and
            // only shows the length error. The field is cleared right after the request starts,
            // whatever its outcome.
            if (code.getText() == null || code.getText().toString().trim().isEmpty()) {
                S.setError(this, getResources().getString(R.string.empty_code));
                return;
            }
            if (code.getText().toString().trim().length() != 7) {
                S.setError(this, getResources().getString(R.string.code_length_warning));
                return;
            }
            saveCode(code.getText().toString().trim());
            code.setText("");
        });
    }

    public void update() {
        showCameraButton();
    }

    private void showCameraButton() {
        camera_button_view.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.GONE);
        manual_code_container.setVisibility(View.VISIBLE);
        qr_view_container.setVisibility(View.GONE);
        manual_input.setVisibility(View.GONE);
        codeScanner.stopPreview();
    }

    /**
     * Returns without changing anything when the camera permission is missing, so a refused prompt
     * leaves the camera button showing. Exceptions from starting the preview are printed and
     * swallowed.
     */
    final void showScannerView() {
        try {
            if (!isCameraPermissionGranted())
                return;
            camera_button_view.setVisibility(View.GONE);
            qr_view_container.setVisibility(View.VISIBLE);
            qr_view.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            manual_code_container.setVisibility(View.VISIBLE);
            manual_input.setVisibility(View.GONE);
            codeScanner.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showManualInput() {
        manual_input.setVisibility(View.VISIBLE);
        manual_code_container.setVisibility(View.GONE);
        camera_button_view.setVisibility(View.GONE);
        qr_view_container.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        codeScanner.stopPreview();
    }

    private boolean isCameraPermissionGranted() {
        // Below Android M there are no runtime permissions, so the camera counts as granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else
                return true;
        } else
            return true;
    }

    /**
     * Returns true only when the camera can be used now; false means a request for camera and
     * storage was started with request code ProfileFragment.TAKE_IMAGE and the answer comes later.
     */
    private boolean requestCameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Permission is not granted; the result comes back through the activity
                ActivityCompat.requestPermissions((Activity) getContext(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        ProfileFragment.TAKE_IMAGE);

                return false;
            }
        } else {
            // Always granted for SDK lower than android m
            return true;
        }
    }

    @BindView(R.id.scanner_view)
    CodeScannerView scanner_view;

    /**
     * Holds the panel of the request in flight so its callback can dismiss it; each saveCode
     * replaces it.
     */
    ProgressPanel progressPanel;

    @Override
    public void onUpdate() {
        update();
    }

    @Override
    public void onPause() {
        // The camera is let go while the screen is away, and the scanner that showed opens again
        // on return.
        codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A scanner left showing when the fragment paused is reopened, which restarts the preview
        // released in onPause.
        if (qr_view_container.getVisibility() == View.VISIBLE)
            showScannerView();
    }

    @Override
    public void onDone(Integer integer) {
        showScannerView();
    }

    @Override
    public void onClose() {
        codeScanner.stopPreview();
        showCameraButton();
    }

    @Override
    public void onDecoded(@NonNull Result result) {

        // A result without text is ignored, and with no activity the fragment is detached, so the
        // result is dropped; the rest touches views and dialogs and is posted with runOnUiThread.
        if (result.getText() == null)
            return;

        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(() -> {
            // A scanned text of any other length shows the length warning, and closing it reopens
            // the scanner for another try; a valid code first returns the screen to the camera
            // button, then is sent.
            if (result.getText().length() != 7) {
                S.setError(getContext(), getResources().getString(R.string.code_length_warning), new Listener<Boolean>() {
                    @Override
                    public void onDone(Boolean item) {
                        showScannerView();
                    }
                });
                return;
            }
            showCameraButton();
            saveCode(result.getText());
        });
    }

    private void saveCode(String code) {
        progressPanel = new ProgressPanel(getActivity(), "Kod Tanımlanıyor...");
        new UserViewModel(getContext()).codeEntry(code,
                (response, isSuccess, errorBody) -> {
                    // The panel is dismissed before either branch, so it closes on success and on
                    // failure alike.
                    if (progressPanel != null)
                        progressPanel.dismiss();
                    if (isSuccess) {
                        S.showSuccess(getContext(), response.getResponse().getMessage());
                        // After the code is accepted the user is fetched again so User.Instance
                        // carries the new data; a failed fetch leaves the old instance in place.
                        getUser();
                    } else {
                        showError(errorBody);
                    }
                });
    }

    private void getUser() {
        new UserViewModel(getContext()).getUser((response, isSuccess, errorBody) -> {
            if (isSuccess) {
                User.Instance = response.getResponse();
            }
        });
    }

    private void showError(ErrorBody errorBody) {
        S.showError(getContext(), errorBody);
    }
}
