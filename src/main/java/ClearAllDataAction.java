/*
 * Deletes the record stores that RecordStore lists, then shows a fixed alert through GameEngine.
 */
import javax.microedition.rms.RecordStore;

final class ClearAllDataAction implements Action {

	public final void execute() {
        String stores[];
        if((stores = RecordStore.listRecordStores()) != null)
        {
            try
            {
                int i;
                // Deletes from the last name down; an exception stops the rest, but the alert
                // still shows.
                for(i = stores.length; --i >= 0;)
                    RecordStore.deleteRecordStore(stores[i]);

            }
            catch(Exception exception) { }
        }
        GameEngine.instance.showAlert("Đã xóa dữ liệu cá nhân", null, 2);
	}
}
