// Stand-in for the message broker's plug-in API (no registry serves it): the checked error of that API.
package com.ibm.broker.plugin;

public class MbException extends Exception {
}
