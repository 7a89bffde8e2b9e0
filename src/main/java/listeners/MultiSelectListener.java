package listeners;

import java.util.List;

/**
 * Receives the choice of a ModuleSelectionDialog: the chosen option positions and the "other"
 * text (null when empty).
 */
public interface MultiSelectListener {
    void onModulesSelected(List selected);

    void onOtherTextChanged(String other);
}
