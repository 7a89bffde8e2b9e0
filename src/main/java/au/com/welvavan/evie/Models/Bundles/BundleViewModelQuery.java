package au.com.welvavan.evie.Models.Bundles;

import java.util.ArrayList;

import tasks.SendAaqTask;

public class BundleViewModelQuery extends SendAaqTask
{
    /**
     * Raw list, so readers must cast each element themselves.
     */
    public ArrayList items = new ArrayList<>();
}
