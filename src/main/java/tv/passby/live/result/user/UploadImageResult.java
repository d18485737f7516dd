/*
 * Pairs an image URL with a class-name string, both set through the constructor; it has no Result
 * base.
 */
package tv.passby.live.result.user;

public class UploadImageResult {
    public String imageUrl;
    public String className;

    public UploadImageResult(String imageUrl, String className) {
        this.imageUrl = imageUrl;
        this.className = className;
    }
}
