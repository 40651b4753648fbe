// Stand-in for the Baidu location SDK's listener, not the library's code.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
