/*
 * Voice loop that runs while the game's overlay is set, playing a random positive, negative or
 * tutomlai clip each pass and switching the speaker between the pet and the overlay.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.math.MathUtils;

class RandomItemLoop implements Runnable {
	final GameScreen3 game;
	
	RandomItemLoop(GameScreen3 game) {
		this.game=game;
	}

	@Override
	public void run() {
		int rand = 0;
		int loop = 0;
		boolean joke = false;
		boolean positive = false;
		SoundEffect sound = null;
		
		while(game.overlay!=null) {
			loop++;
			// loop-- keeps the joke on the same speaker as the tutomlai clip; positive then rules
			// out another tutomlai draw on the next pass.
			if(joke) { //reproduce una broma
				sound = (SoundEffect) game.jokeVoices.get(MathUtils.random(0, game.jokeVoices.size()-1));
				joke=false;
				loop--;
				positive = true;
			}
			else { //reproduce una palabra positiva o negativa
				if(positive) {
					rand = MathUtils.random(0, game.positiveVoices.size()+game.negativeVoices.size()-1);
					positive = false;
				}
				else rand = MathUtils.random(0, game.positiveVoices.size()+game.negativeVoices.size()+5); //este + es para que aumentar un poco la propabilidad de broma
				// With 3 positive and 2 negative voices, the draw 0..10 gives 0–2 positive, 3–4
				// negative and 5–10 tutomlai; after a joke it is 0..4.
				if(rand<game.positiveVoices.size()) sound = (SoundEffect) game.positiveVoices.get(rand);
				else if(rand<game.positiveVoices.size()+game.negativeVoices.size()) 
					sound = (SoundEffect) game.negativeVoices.get(rand-game.positiveVoices.size());
				else {
					sound = game.tutomlaiVoice;
					joke=true;
				}
			}
			
			if(loop%2==0) { //emite por funtom o overlay
				if(game.soundOn) sound.play();
				game.pet.playHit(sound.soundId);
				if(rand>=game.positiveVoices.size()) game.pet.frown(sound.soundId);
			}
			else {
				if(game.soundOn) sound.play(1.2f);
				game.overlay.playHit(sound.soundId);
				if(rand>=game.positiveVoices.size()) game.overlay.frown(sound.soundId);
			}
			
			try {
				// After a tutomlai draw there is no random pause, so the joke follows at once.
				Thread.sleep(sound.soundId+(joke?0:MathUtils.random(500, 2000)));
			} catch (InterruptedException e) {}
		}
	}
}
