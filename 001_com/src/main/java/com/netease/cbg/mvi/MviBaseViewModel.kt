package com.netease.cbg.mvi

/**
 * Base of what an MVI page sends to its view model: the screen's intents and states
 * (app.state.ScreenState).
 */
abstract class MviBaseViewModel
