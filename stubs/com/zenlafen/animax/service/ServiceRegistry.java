// Stand-in for the AnimaX animation engine (com.zenlafen.animax): the services a player is configured with.
package com.zenlafen.animax.service;

public class ServiceRegistry {
}
