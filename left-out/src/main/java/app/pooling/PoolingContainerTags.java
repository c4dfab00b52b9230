/*
 * Reads, or lazily attaches, a PoolingContainerListenerHolder stored as a view tag under a fixed
 * resource id, so repeated calls for one view return the same holder.
 */
package app.pooling;

import android.view.View;

import androidx.customview.poolingcontainer.R_2;

public abstract class PoolingContainerTags {
    public static final int poolingContainerListenerTag = R_2.id.pooling_container_listener_holder_tag;
    public static final int isPoolingContainerTag = R_2.id.is_pooling_container_tag;

    public static final PoolingContainerListenerHolder getOrCreatePoolingContainerListenerHolder(View view) {
        PoolingContainerListenerHolder poolingContainerListenerHolder =
                (PoolingContainerListenerHolder) view.getTag(poolingContainerListenerTag);
        // Only the first call for a view creates and stores a holder; later calls find it in the
        // tag.
        if (poolingContainerListenerHolder == null) {
            poolingContainerListenerHolder = new PoolingContainerListenerHolder();
            view.setTag(poolingContainerListenerTag, poolingContainerListenerHolder);
        }
        return poolingContainerListenerHolder;
    }
}
