// Stand-in for the CC live SDK's event posted on EventBus after a CC login.
package com.netease.cc.common.tcp.event.login;

public class LoginSuccessEvent {
}
