/*
 * Collects the window bounds of views, in the order they are added, for a step-by-step guide,
 * along with a step counter the guide can advance. SparseArray is not Serializable, so the map is
 * transient. writeObject and readObject write its size followed by each key and value, then
 * rebuild it on read. Each Location holds window coordinates, a size and the extra margins around
 * the target area.
 */
package com.allalix.hfs.score.helper;

import android.util.SparseArray;
import android.view.View;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class NewGuideLocations implements Serializable {
    private int                            stepIndex = 0;
    /**
     * Keys run 0, 1, 2 and so on, because addLocation uses the current size as the next key; each
     * call therefore appends one step.
     */
    private transient SparseArray<Location> locations = new SparseArray<>();

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A null map is written as size 0, so readObject always finds a count and restores an
        // empty map.
        int size = locations == null ? 0 : locations.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeInt(locations.keyAt(i));
            out.writeObject(locations.valueAt(i));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        // Deserialization does not run field initializers, so the transient map must be created
        // here before it is filled.
        locations = new SparseArray<>();
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            locations.put(key, (Location) in.readObject());
        }
    }

    /**
     * Adds the view with no extra margin.
     */
    public void addLocation(View view) {
        addLocation(view, 0, 0);
    }

    public NewGuideLocations() {
    }

    public SparseArray<Location> getLocations() {
        return locations;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    /**
     * The counter only grows; nothing here keeps it within the number of locations.
     */
    public void increaseStepIndex() {
        stepIndex += 1;
    }

    public void addLocation(View view, int marginW, int marginH) {
        if (locations==null) {
            locations = new SparseArray<>();
        }
        int[] locationInWindow = new int[2];
        // Position and size are read at call time, so the view must already be laid out to give
        // real values.
        view.getLocationInWindow(locationInWindow);
        Location value = new Location();
        value.setLocations(locationInWindow);
        value.setHeight(view.getHeight());
        value.setWidth(view.getWidth());
        value.setMarginW(marginW);
        value.setMarginH(marginH);
        // With size as the key, the third call stores its Location under key 2.
        locations.put(locations.size(),value);
    }

    public static final class Location implements Serializable {
        /**
         * Holds x and y in window coordinates; setLocations keeps the caller's array rather than
         * copying it.
         */
        private int[] locations = new int[2]; //坐标
        private int height = 0;
        private int width = 0;
        private int marginW = 0; //比实际区域多出的宽度
        private int marginH = 0; //比实际区域多出的高度

        public int getHeight() {
            return height;
        }

        public int[] getLocations() {
            return locations;
        }

        public int getMarginH() {
            return marginH;
        }

        public int getMarginW() {
            return marginW;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLocations(int[] locations) {
            this.locations = locations;
        }

        public void setMarginH(int marginH) {
            this.marginH = marginH;
        }

        public void setMarginW(int marginW) {
            this.marginW = marginW;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
