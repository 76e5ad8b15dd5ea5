// Stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu(null, 0) {
	};
	public AbstractContainerMenu f_36096_ = f_36095_;
	private final Inventory inventory = new Inventory(this);

	public Player(Level level, String name) {
		super(level, name);
	}

	public Inventory m_150109_() {
		return inventory;
	}

	public void m_5661_(Component message, boolean actionBar) {
		System.out.println(m_5446_().getString() + (actionBar ? " [action bar] " : " [chat] ") + message.getString());
	}

	public void m_6915_() {
		f_36096_ = f_36095_;
	}
}
