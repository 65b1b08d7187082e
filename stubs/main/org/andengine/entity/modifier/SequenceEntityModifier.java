// Stand-in for AndEngine's SequenceEntityModifier: applies the end states in order, so the last wins.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.IModifier;

public class SequenceEntityModifier implements IModifier {
    private final IModifier[] mModifiers;

    public SequenceEntityModifier(IModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    @Override
    public void onFinish(Entity pEntity) {
        for (IModifier modifier : mModifiers) {
            modifier.onFinish(pEntity);
        }
    }
}
