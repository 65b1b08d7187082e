// Stand-in for AndEngine's ScaleModifier: sets the end scale at once.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.IModifier;

public class ScaleModifier implements IModifier {
    private final float mToScale;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        mToScale = pToScale;
    }

    @Override
    public void onFinish(Entity pEntity) {
        pEntity.setScaleX(mToScale);
        pEntity.setScaleY(mToScale);
    }
}
