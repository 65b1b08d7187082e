// Stand-in for AndEngine's AlphaModifier: sets the end alpha at once.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.IModifier;

public class AlphaModifier implements IModifier {
    private final float mToAlpha;

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        mToAlpha = pToAlpha;
    }

    @Override
    public void onFinish(Entity pEntity) {
        pEntity.setAlpha(mToAlpha);
    }
}
