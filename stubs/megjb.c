/*
 * Stand-in for the billing SDK's native library megjb, which CmgameApplication loads at start.
 * The billing stand-in in stubs/cn needs no native code, so this library holds nothing.
 */
