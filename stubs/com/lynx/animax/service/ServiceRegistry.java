// Stand-in for the AnimaX animation engine (com.lynx.animax): the services a player is configured with.
package com.lynx.animax.service;

public class ServiceRegistry {
}
