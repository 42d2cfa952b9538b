// Stand-in for the gallery-picker library, which no registry serves: one MediaStore image.
package me.gallery.model;

public class Photo {
    private long id;
    private int itemType;
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
