package ui;

import au.com.welvavan.evie.Views.FeedbackImage;

/**
 * Lets a screen pick an image for a feedback image field, handing it back by setSelectedImage.
 */
public interface ImageSelectionLauncher {
    void launchImageSelection(FeedbackImage target);
}
