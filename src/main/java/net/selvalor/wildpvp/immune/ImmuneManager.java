/*
 * Keeps the list of active Immune objects and looks them up by player. Entries are added by
 * createImmune and removed either directly or by player; the Immune countdown removes its own
 * entry when it ends.
 */
package net.selvalor.wildpvp.immune;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.selvalor.wildpvp.CagePvPPlugin;

import org.bukkit.entity.Player;

public class ImmuneManager {

    private final CagePvPPlugin instance;
    private final List<Immune> immunes = new ArrayList<>();

    public ImmuneManager(CagePvPPlugin instance) {
        this.instance = instance;
    }

    public Immune createImmune(Player player) {
        Immune immune = new Immune(instance, player);
        immunes.add(immune);
        return immune;
    }

    public void removeImmune(Immune immune) {
        immunes.remove(immune);
    }

    /**
     * Matches by unique id rather than object identity, removes only the first matching entry,
     * then stops iterating.
     */
    public void removeImmune(Player player) {
        Iterator<Immune> immuneIterator = immunes.iterator();
        while(immuneIterator.hasNext()) {
            Immune immune = immuneIterator.next();
            if(immune.getPlayer().getUniqueId().equals(player.getUniqueId())) {
                immuneIterator.remove();
                break;
            }
        }
    }

    /**
     * Returns the first entry whose player has the same unique id, or null when none does;
     * hasImmune builds on this null check.
     */
    public Immune getImmune(Player player) {
        for(Immune immune : immunes) {
            if(immune.getPlayer().getUniqueId().equals(player.getUniqueId())) {
                return immune;
            }
        }
        return null;
    }

    public boolean hasImmune(Player player) {
        return getImmune(player) != null;
    }

}
