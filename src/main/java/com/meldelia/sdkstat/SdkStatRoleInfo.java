package com.meldelia.sdkstat;

/** The game's current role, handed to the stats helpers; they only check it is there. */
public class SdkStatRoleInfo {
}
