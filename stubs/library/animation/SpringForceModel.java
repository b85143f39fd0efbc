/*
 * Stand-in for androidx.dynamicanimation's SpringForce, used only by the copy androidx/activity/DeferredTask.java
 * (kind 15): a damped spring pulling towards finalPosition, stepped exactly over a time, and the speed and distance
 * under which it counts as at rest.
 */
package animation;

public final class SpringForceModel {
    public double finalPosition;
    public double stiffness = 1500.0;
    public double dampingRatio = 0.5;
    public float velocityThreshold = 1f;
    public float valueThreshold = 0.001f;
    private final MotionState state = new MotionState();

    /** The position and speed deltaMs after (value, velocity). */
    public MotionState update(double value, float velocity, long deltaMs) {
        double t = deltaMs / 1000.0;
        double x0 = value - finalPosition;
        double w0 = Math.sqrt(stiffness);
        double z = dampingRatio;
        double x;
        double v;
        if (z > 1) {
            double root = w0 * Math.sqrt(z * z - 1);
            double g1 = -z * w0 + root;
            double g2 = -z * w0 - root;
            double b = (g2 * x0 - velocity) / (g2 - g1);
            double a = x0 - b;
            x = a * Math.exp(g2 * t) + b * Math.exp(g1 * t);
            v = a * g2 * Math.exp(g2 * t) + b * g1 * Math.exp(g1 * t);
        } else if (z == 1) {
            double b = velocity + w0 * x0;
            double decay = Math.exp(-w0 * t);
            x = (x0 + b * t) * decay;
            v = b * decay - w0 * x;
        } else {
            double wd = w0 * Math.sqrt(1 - z * z);
            double b = (velocity + z * w0 * x0) / wd;
            double decay = Math.exp(-z * w0 * t);
            double cos = Math.cos(wd * t);
            double sin = Math.sin(wd * t);
            x = decay * (x0 * cos + b * sin);
            v = -z * w0 * x + decay * wd * (b * cos - x0 * sin);
        }
        state.position = (float) (x + finalPosition);
        state.speed = (float) v;
        return state;
    }
}
