// Stand-in for the ad SDK's task behind the list's "more" footer. It appends the next page of the list
// on show, refreshes the rows and brings the footer's button back. The stand-in server answers from
// memory, so this runs on the main thread, where the rows read the list, once the click is handled.
package net.jalnedor.appdriver.sdk;

class LoadTask implements Runnable {
    private final PromotionView view;

    LoadTask(PromotionView view) {
        this.view = view;
    }

    void execute() {
        view.handler.post(this);
    }

    @Override
    public void run() {
        // A short last page means there is no next one, so the page after it (empty) is asked for.
        int size = view.apiClient.pageSize;
        int page = (SdkState.campaigns.size() + size - 1) / size + 1;
        view.saveCache(view.dataSource == PromotionView.SOURCE_SECONDARY ? 1 : 0, page, 0);
        view.refreshAdapters();
        PromotionView.listView.showIdleState();
    }
}
