package tasks;

/**
 * Base of the query bundles (Models.Bundles.BundleViewModelQuery); it holds nothing itself.
 */
public class BundleViewModel {
}
