package com.drabetro.client.behavior;
public interface IBehaviorChanged { void changedState(android.view.View bottomSheet, int newState); void changedOffset(android.view.View bottomSheet, float slideOffset); }
