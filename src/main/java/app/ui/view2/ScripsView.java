/*
 * Contract for fetching Scrip pages; Defaults lets callers leave out the refresh flag.
 */
package app.ui.view2;

public interface ScripsView {
    void getScrips(int page, boolean refresh);

    public final class Defaults {
        // 按 mask 填入默认参数
        public static void getScrips(ScripsView view, int page, boolean refresh, int mask, Object unused) {
            // A non-null last argument throws UnsupportedOperationException; otherwise bit 2 of
            // mask sets refresh to false, so mask 2 with page 3 calls getScrips(3, false).
            if (unused != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getScrips");
            } else {
                if ((mask & 2) != 0) {
                    refresh = false;
                }

                view.getScrips(page, refresh);
            }
        }
    }
}
