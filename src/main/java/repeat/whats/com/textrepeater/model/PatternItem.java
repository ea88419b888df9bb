package repeat.whats.com.textrepeater.model;

/**
 * One pattern of the home grid: its icon, its display name and whether it is locked.
 */
public class PatternItem {
    private int drawable;
    private boolean locked;
    private String name;

    public PatternItem(int drawable, boolean locked, String name) {
        this.drawable = drawable;
        this.locked = locked;
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
