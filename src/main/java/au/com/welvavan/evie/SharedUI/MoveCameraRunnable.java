/*
 * Zooms the wayfinding map onto the current step; it runs after a step's image is shown.
 */
package au.com.welvavan.evie.SharedUI;

import wayfinding.WayfindingNode;
import wayfinding.WayfindingStep;

class MoveCameraRunnable implements Runnable
{
    final WayfindingActivity activity;
    MoveCameraRunnable(WayfindingActivity _activity) {
        activity = _activity;
    }
    @Override
    public void run()
    {
        WayfindingStep step = (WayfindingStep) activity.steps.get(activity.currentStep);
        WayfindingNode startPoint = step.nodes.get(0);
        // On the first step only, interaction is enabled and the zoom targets the step's first
        // node. After that, the zoom targets the midpoint of the first and last nodes, so a start
        // of (100,40) and an end of (300,80) give (200,60).
        if(activity.firstStep)
        {
            activity.imageView.enableInteraction();
            activity.firstStep = false;
            activity.imageView.zoomToPoint(startPoint.x, startPoint.y);
        }
        else
        {
            WayfindingNode endPoint = step.nodes.get(step.nodes.size()-1);
            activity.imageView.zoomToPoint((startPoint.x + endPoint.x)/2 ,(startPoint.y + endPoint.y)/2);
        }
    }
}
