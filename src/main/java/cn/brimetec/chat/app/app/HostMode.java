/*
 * An enum with two constants, used as a key to choose between network setups.
 */
package cn.brimetec.chat.app.app;

/**
 * Network environment of the home page: the normal login or a VPN route (HttpService keeps one
 * client per mode).
 */
public enum HostMode {
    LOGINNOMAL,
    VPN
}
