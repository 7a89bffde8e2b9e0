package core;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * Animator evaluator for matrices: each of the nine values goes in a straight line from start to end.
 */
public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    private final float[] from = new float[9];
    private final float[] to = new float[9];

    @Override
    public Matrix evaluate(float fraction, Matrix start, Matrix end) {
        start.getValues(from);
        end.getValues(to);
        for (int i = 0; i < 9; i++) {
            to[i] = from[i] + (to[i] - from[i]) * fraction;
        }
        Matrix matrix = new Matrix();
        matrix.setValues(to);
        return matrix;
    }
}
