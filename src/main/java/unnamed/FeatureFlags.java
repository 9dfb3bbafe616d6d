package unnamed;

public class FeatureFlags {
    /**
     * Whether a signed-in user is also signed in to the IM service.
     */
    public static boolean imLoginEnabled = true;
}
