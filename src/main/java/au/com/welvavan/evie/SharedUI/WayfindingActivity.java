/*
 * Step-by-step indoor route screen. The start and end node ids from the intent give a route of
 * WayfindingStep objects, and the previous and next buttons move an index through it. Each step
 * shows its image, a step count and a description toast. Scanning a QR code through the camera
 * button can replace the start node, which reloads the route from step 0. Image loads that run out
 * of memory are retried after a delay, and the step index and both node ids survive recreation
 * through the saved state.
 */
package au.com.welvavan.evie.SharedUI;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Views.FancyImageView;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import scanner.QrScanDialogBase;
import util.AppConfig;
import util.Logger;
import wayfinding.WayfindingManager;
import wayfinding.WayfindingNode;
import wayfinding.WayfindingStep;

@SuppressWarnings("unchecked")
public class WayfindingActivity extends Activity implements View.OnClickListener
{
    FancyImageView imageView;
    private TextView stepText;
    /**
     * Raw list of WayfindingStep objects from WayfindingManager, cast on each read; it may be
     * empty.
     */
    ArrayList steps;
    /**
     * Index into steps; onClick only moves it while it stays within the list.
     */
    int currentStep = 0;
    private ImageButton previousButton, nextButton, cameraButton;
    private int startNode, endNode;
    private String wayfindingIdentifier;
    QrScanDialogBase scanDialog;
    private Handler handler = new Handler();
    /**
     * True until MoveCameraRunnable first zooms, which then also enables map interaction.
     */
    boolean firstStep = true;
    private boolean noData = false;

    /**
     * Example: step 2 of 7 gives the STEP_LABEL text, a newline, then 2, the STEP_OF_LABEL text
     * and 7.
     */
    private String formatStepText(int step, int totalSteps) {
        AppConfig appConfig = AppConfig.getInstance(getApplicationContext());
        return String.format("%s\n%d %s %d", appConfig.getString(Logger.STEP_LABEL), step, appConfig.getString(Logger.STEP_OF_LABEL), totalSteps);
    }
    
    /**
     * An empty route shows "0 of 0" and the no-data image, and sets noData without calling
     * showStep, because showStep would index into an empty list.
     */
    private void loadSteps() {

        steps = WayfindingManager.getInstance().getRoute(startNode, endNode);
        if (steps.size() > 0) showStep();
        else {
            stepText.setText(formatStepText(0,0));
            showNoDataImage();
            noData = true;
        }

    }

    final void handleScanResult(String contents) {

        try {

            // The scan must have exactly three parts separated by ~: a prefix equal to sm, this
            // map's wayfindingId, and a node key known to WayfindingManager.
            String[] parts = contents.split("~");
            if (parts.length != 3) throw new Exception(); // bad scan
            
            if (!parts[0].equals("sm")) throw new Exception(AppConfig.getInstance(this).getString(Logger.INVALID_CODE));
            if (!parts[1].equals(wayfindingIdentifier)) throw new Exception(AppConfig.getInstance(this).getString(Logger.WRONG_MAP_CODE));
            if (TextUtils.isEmpty(parts[2])) throw new Exception();
            WayfindingNode node = WayfindingManager.getInstance().findNode(parts[2]);
            if (node == null) throw new Exception(AppConfig.getInstance(this).getString(Logger.UNKNOWN_LOCATION));
            // Scanning the node already used as the start changes nothing. A new start restarts at
            // step 0 on a route to the same end node.
            if (startNode != node.id) {
                startNode = node.id;
                currentStep = 0;
                loadSteps();
            }
            
        } catch (Exception e) {
            // Every failure, whatever message the exception holds, shows the same SCAN_ERROR
            // toast.
            Toast.makeText(this, AppConfig.getInstance(this).getString(Logger.SCAN_ERROR), Toast.LENGTH_SHORT).show();
        }

    }

    final void showStep() {
        final WayfindingStep step = (WayfindingStep) steps.get(currentStep);
        imageView.releaseBitmap();

        Bitmap bitmap;
        try {
            bitmap = step.loadBitmap(this);
        } catch(OutOfMemoryError err) {
            stepText.setText(AppConfig.getInstance(this).getString(Logger.LOADING));
            // On out of memory, the step is retried through retryRunnable after 800 ms. errorCount
            // goes from 1 to 4 with retries, and the fifth failure shows IMAGE_LOAD_FAILED and the
            // no-data image, so there are five attempts in all.
            if (++errorCount < 5) {
                retryHandler.postDelayed(retryRunnable, 800);
            } else {
                stepText.setText(AppConfig.getInstance(this).getString(Logger.IMAGE_LOAD_FAILED));
                showNoDataImage();
            }
            return;
        }

        // Any load that returns, even with a null bitmap, resets the retry count.
        errorCount = 0;
        if (bitmap == null) {
            showNoDataImage();
        } else {

            Toast.makeText(this, WayfindingManager.getStepDescription(steps, currentStep), Toast.LENGTH_LONG).show();
            // The root background takes the image's top-left pixel, so the area around the image
            // matches its edge.
            imageView.getRootView().setBackgroundColor(bitmap.getPixel(0,0));
            imageView.setImageBitmap(bitmap);

            // update the step count
            stepText.setText(formatStepText(currentStep + 1, steps.size()));

            // MoveCameraRunnable zooms 300 ms after the image is set.
            MoveCameraRunnable cameraRunnable = new MoveCameraRunnable(this);
            handler.postDelayed(cameraRunnable, 300);

        }

    }
    private void showNoDataImage()
    {
        imageView.setImageResource(R.drawable.no_data);
    }
    public void startScanner()
    {
        // Without camera permission, either a rationale dialog whose OK button asks again or a
        // direct request is made, both with code 4; onRequestPermissionsResult calls back here
        // once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                new AlertDialog.Builder(this).setTitle(AppConfig.getInstance(this).getString(Logger.PERMISSION_TITLE))
                        .setMessage(AppConfig.getInstance(this).getString(Logger.CAMERA_PERMISSION_REASON))
                        .setPositiveButton(AppConfig.getInstance(this).getString(Logger.OK), new CameraPermissionClickListener(this))
                        .setNegativeButton(AppConfig.getInstance(this).getString(Logger.CANCEL), null)
                        .create().show();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4);
            }

        } else {
            // Landscape orientation, not the is_tablet resource, decides the dialog's tablet
            // layout flag.
            boolean isTablet = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            scanDialog = new WayfindingScanDialog(this, this, isTablet);
            scanDialog.setCanceledOnTouchOutside(true);
            scanDialog.setCancelable(true);//allow backpressed to dismiss dialog
            scanDialog.show();
        }

    }
    @Override
    public void onClick(View view) {
        // At the last or first step, and on an empty route, these presses do nothing.
        if (view.equals(nextButton)) {
            if (currentStep + 1 < steps.size()) {
                currentStep++;
                showStep();
            }
        } else if (view.equals(previousButton)) {
            if (currentStep > 0) {
                currentStep--;
                showStep();
            }
        } else if (view.equals(cameraButton)) {
            startScanner();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wayfinding_main);
        imageView = (FancyImageView) findViewById(R.id.wayfinding_image);
        stepText = (TextView) findViewById(R.id.wayfinding_step);
        previousButton = (ImageButton) findViewById(R.id.wayfinding_previous);
        previousButton.setContentDescription(AppConfig.getInstance(getApplicationContext()).getString(Logger.PREVIOUS_STEP));
        nextButton = (ImageButton) findViewById(R.id.wayfinding_next);
        nextButton.setContentDescription(AppConfig.getInstance(getApplicationContext()).getString(Logger.NEXT_STEP));
        cameraButton = (ImageButton) findViewById(R.id.wayfinding_camera);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        // The intent extras give the initial route ends and the map identifier that scanned codes
        // must match.
        Bundle data = getIntent().getExtras();
        startNode = data.getInt("startNode");
        endNode = data.getInt("endNode");
        wayfindingIdentifier = data.getString("wayfindingId");
        stepText.setText(formatStepText(0, 0));
        
        // currentStep and both ends are restored, so a start chosen by scanning survives
        // recreation.
        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt("currentStep");
            startNode = savedInstanceState.getInt("startNode");
            endNode = savedInstanceState.getInt("endNode");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Runs after any restore, so the route and step index come from the saved values.
        loadSteps();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        if (requestCode == 4) {

            // An empty result, as when the request is interrupted, counts as a denial.
            if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                // the camera permission was denied
                Toast.makeText(this, AppConfig.getInstance(this).getString(Logger.CAMERA_PERMISSION_DENIED), Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // An open scan dialog is dismissed and not restored; the user reopens it after recreation.
        if (scanDialog != null) {
            scanDialog.dismiss();
            scanDialog = null;
        }
        outState.putInt("currentStep", currentStep);
        outState.putInt("startNode", startNode);
        outState.putInt("endNode", endNode);
        super.onSaveInstanceState(outState);
    }

    /**
     * Count of consecutive out-of-memory failures for the current image; a load that returns
     * resets it.
     */
    private int errorCount = 0;
    private Handler retryHandler = new Handler();
    /**
     * Retry task posted by showStep; it redisplays whichever step is current when it runs.
     */
    private ShowStepRunnable retryRunnable = new ShowStepRunnable(this);
}
