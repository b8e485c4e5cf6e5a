// Stand-in for the uni-app host's page instance: the context that modules and components run in.
package io.dcloud.feature.uniapp;

import android.content.Context;

import io.dcloud.feature.uniapp.ui.component.UniComponent;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Reached by UniComponent.fireEvent; the page's listeners are the host's, so it does nothing here.
     */
    public void fireEvent(UniComponent<?> component, String type) {
    }
}
