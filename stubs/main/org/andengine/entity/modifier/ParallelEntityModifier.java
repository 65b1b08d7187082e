// Stand-in for AndEngine's ParallelEntityModifier: applies every modifier's end state.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.IModifier;

public class ParallelEntityModifier implements IModifier {
    private final IModifier[] mModifiers;

    public ParallelEntityModifier(IModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    /**
     * Nothing animates; AndEngine runs these together over time.
     */
    @Override
    public void onFinish(Entity pEntity) {
        for (IModifier modifier : mModifiers) {
            modifier.onFinish(pEntity);
        }
    }
}
