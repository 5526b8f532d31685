/*
 * Four trigger kinds: manual, Wi-Fi SSID, schedule and network type.
 */
package app.adapter;

public enum ProfileTrigger { MANUAL, WIFI_SSID, SCHEDULE, NETWORK_TYPE }
