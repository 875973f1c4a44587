/*
 * Immutable value holding one recorded gesture and the package it belongs to; every field is final
 * and set once in the constructor.
 */
package app.listeners;

/**
 * One recorded memory push: a gesture from (beginX, beginY) to (endX, endY) taking time ms, the
 * gesture mode, and the package that was in front when it was recorded.
 */
public final class MemoryPushRecord {
    public final int beginX;
    public final int beginY;
    public final int endX;
    public final int endY;
    public final long time;
    public final int gestureMode;
    public final String packageName;

    public MemoryPushRecord(int beginX, int beginY, int endX, int endY, long time, int gestureMode, String packageName) {
        this.beginX = beginX;
        this.beginY = beginY;
        this.endX = endX;
        this.endY = endY;
        this.time = time;
        this.gestureMode = gestureMode;
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Fields print in constructor order inside braces with no spaces, for example
        // {10,20,30,40,500,1,pkg}; a null package prints as "null".
        return "{" + beginX + "," + beginY + "," + endX + "," + endY + "," + time + "," + gestureMode + "," + packageName + "}";
    }
}
