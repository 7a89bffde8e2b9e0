/*
 * Extends BundleViewModel with a public, untyped list of items that starts empty.
 */
package au.com.welvavan.evie.Models.Bundles;

import java.util.ArrayList;

import tasks.BundleViewModel;

public class BundleViewModelQuery extends BundleViewModel
{
    public ArrayList items = new ArrayList<>();
}
