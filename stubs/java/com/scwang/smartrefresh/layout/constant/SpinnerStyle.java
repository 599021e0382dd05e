// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout:1.1.3, not served by the registry here): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** Translate: the header moves down with the content; FixedBehind: it stays put behind the content. */
public enum SpinnerStyle { Translate, FixedBehind }
