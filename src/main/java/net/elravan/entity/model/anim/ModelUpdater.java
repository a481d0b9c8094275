/*
 * Groups ModelVariableUpdater objects and drives them together: initialize binds each one through
 * the given resolver and stops at the first that fails, and update then evaluates each in array
 * order. Call update only after initialize has returned true, because each element's update
 * depends on the state its own initialize set up.
 */
package net.elravan.entity.model.anim;

public class ModelUpdater
{
    /**
     * The caller's array is stored without copying, so later changes to it show here.
     */
    private ModelVariableUpdater[] modelVariableUpdaters;
    private static int[] intConstants;
    
    static {
        initConstants();
    }
    
    public void update() {
        for (int i = ModelUpdater.intConstants[0]; i < this.modelVariableUpdaters.length; ++i) {
            final ModelVariableUpdater modelvariableupdater = this.modelVariableUpdaters[i];
            modelvariableupdater.update();
        }
    }
    
    public ModelUpdater(final ModelVariableUpdater[] modelVariableUpdaters) {
        this.modelVariableUpdaters = modelVariableUpdaters;
    }
    
    public boolean initialize(final IModelResolver modelResolver) {
        for (int i = ModelUpdater.intConstants[0]; i < this.modelVariableUpdaters.length; ++i) {
            final ModelVariableUpdater modelvariableupdater = this.modelVariableUpdaters[i];
            if (!modelvariableupdater.initialize(modelResolver)) {
                // Returning at once leaves the later updaters uninitialized, so update must not
                // run after a false result.
                return ModelUpdater.intConstants[0] != 0;
            }
        }
        // intConstants[1] is " ".length(), which is 1, so this returns true.
        return ModelUpdater.intConstants[1] != 0;
    }
    
    private static void initConstants() {
        (ModelUpdater.intConstants = new int[2])[0] = (0x1F ^ 0x0 ^ (0x89 ^ 0x8E) << " ".length()) << (" ".length() << " ".length()) & (((0x71 ^ 0x64) << (" ".length() << " ".length()) ^ (0xD9 ^ 0x9C)) << (" ".length() << " ".length()) ^ -" ".length());
        ModelUpdater.intConstants[1] = " ".length();
    }
}
