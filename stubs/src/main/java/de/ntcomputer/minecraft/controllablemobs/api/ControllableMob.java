// ControllableMobs stand-in.
package de.ntcomputer.minecraft.controllablemobs.api;

public interface ControllableMob<E> {
	E getEntity();
}
