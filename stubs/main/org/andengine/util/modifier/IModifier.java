// Stand-in for AndEngine's IModifier: a modifier here only applies its end state to the entity.
package org.andengine.util.modifier;

import org.andengine.entity.Entity;

public interface IModifier {
    void onFinish(Entity pEntity);

    class DeepCopyNotSupportedException extends RuntimeException {
    }
}
