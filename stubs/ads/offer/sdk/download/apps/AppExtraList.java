// Stand-in for the offer SDK's list of offer extras, serving no offers from a server.
package ads.offer.sdk.download.apps;

import java.util.ArrayList;

public class AppExtraList extends ArrayList<AppExtra>
{}
